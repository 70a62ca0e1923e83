/*
 * Holds item-to-placement rules loaded from a JSON object with optional normal and sneaking
 * sections, and serialises them for clients. Each section maps an Item to a SubMap, which holds
 * per-meta entries plus an optional wildcard entry. A lookup tries the sneaking map first when
 * sneaking, then the normal map; inside a SubMap it tries the exact meta before the wildcard. Each
 * Entry is Direct, HeldItem or SetItem; each parses from JSON, attempts a placement, and writes
 * itself after a leading ordinal byte. Every writeToNetwork must stay in the same field order as
 * its readFromNetwork.
 */
package st.evening.mc.blockitemtweaker;

import com.google.common.base.Optional;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.JsonUtils;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.apache.logging.log4j.Logger;
import org.jspecify.annotations.Nullable;

public class BlockItemConfig {
	/**
	 * Group 1 is the item id, an optional namespace plus a name, and group 2 is an optional
	 * decimal meta. For example, minecraft:wool:14 gives minecraft:wool and 14. But wool:14
	 * matches as namespace wool and name 14 with no meta, because the namespace part is tried
	 * first. A key like a:b:c fails, since its last part is not digits.
	 */
	private static final Pattern itemIdPattern = Pattern.compile("((?:[^:]+:)?[^:]+)(?::(\\d+))?");

	/**
	 * Both maps are keyed by Item instance identity, not by equals.
	 */
	public final Map<Item, SubMap> normalEntries = new IdentityHashMap<>();
	public final Map<Item, SubMap> sneakingEntries = new IdentityHashMap<>();

	/**
	 * An empty stack never matches. When sneaking, a missing sneaking rule falls back to the
	 * normal map rather than returning null.
	 */
	public @Nullable Entry findEntry(ItemStack stack, boolean sneaking) {
		if (stack.func_190926_b()) {
			return null;
		}

		if (sneaking) {
			final Entry entry = findEntry(sneakingEntries, stack);
			if (entry != null) {
				return entry;
			}
		}

		return findEntry(normalEntries, stack);
	}

	private static @Nullable Entry findEntry(Map<Item, SubMap> entries, ItemStack stack) {
		// An item with no SubMap yields null. Otherwise the SubMap chooses by the stack's int
		// value, preferring an exact key over the wildcard.
		final SubMap subMap = entries.get(stack.func_77973_b());
		return subMap != null ? subMap.findEntry(stack.func_77960_j()) : null;
	}

	public boolean load(Logger logger, JsonObject dto) {
		// Clearing first makes a load replace earlier entries instead of merging with them. A
		// section absent from the JSON therefore ends up empty.
		normalEntries.clear();
		sneakingEntries.clear();

		boolean success = true;

		if (dto.has("normal")) {
			// Using &= means both sections are always attempted. One bad key anywhere turns the
			// overall result false, while every good key is still kept.
			success &= loadEntries(logger, normalEntries, JsonUtils.func_152754_s(dto, "normal"));
		}
		if (dto.has("sneaking")) {
			success &= loadEntries(logger, sneakingEntries, JsonUtils.func_152754_s(dto, "sneaking"));
		}

		return success;
	}

	private static boolean loadEntries(Logger logger, Map<Item, SubMap> entries, JsonObject dto) {
		boolean success = true;
		// Each key is handled on its own: a bad key is logged and skipped, and later keys still
		// load.
		for (Map.Entry<String, JsonElement> datumDto : dto.entrySet()) {
			final Matcher itemIdMatcher = itemIdPattern.matcher(datumDto.getKey());
			if (!itemIdMatcher.matches()) {
				logger.warn("Illegal item ID: {}", datumDto.getKey());
				success = false;
				continue;
			}
			try {
				final Item item = ConfigUtils.loadItem(itemIdMatcher.group(1));
				final String metaString = itemIdMatcher.group(2);
				// The SubMap is created before the entry is parsed. A failed parse can therefore
				// leave an empty SubMap behind, which simply finds nothing.
				final SubMap subMap = entries.computeIfAbsent(item, k -> new SubMap());
				if (metaString != null) {
					// A digit string too large for an int throws NumberFormatException. That is
					// caught below like any other bad entry.
					subMap.metaEntries.put(Integer.parseInt(metaString, 10), Entry.parse(datumDto.getValue()));
				} else {
					// A key with no meta sets the fallback entry used for every meta without its
					// own rule.
					subMap.wildcardEntry = Entry.parse(datumDto.getValue());
				}
			} catch (JsonSyntaxException | NumberFormatException e) {
				logger.warn("Could not load entry for item: {}", datumDto.getKey(), e);
				success = false;
			}
		}
		return success;
	}

	public void writeToNetwork(PacketBuffer buf) {
		// The format is a count via func_150787_b, then for each item a short from
		// Item.func_150891_b followed by its SubMap. After that the same layout repeats for the
		// sneaking map.
		buf.func_150787_b(normalEntries.size());
		for (Map.Entry<Item, SubMap> subMapEntry : normalEntries.entrySet()) {
			buf.writeShort(Item.func_150891_b(subMapEntry.getKey()));
			subMapEntry.getValue().writeToNetwork(buf);
		}
		buf.func_150787_b(sneakingEntries.size());
		for (Map.Entry<Item, SubMap> subMapEntry : sneakingEntries.entrySet()) {
			buf.writeShort(Item.func_150891_b(subMapEntry.getKey()));
			subMapEntry.getValue().writeToNetwork(buf);
		}
	}

	public static BlockItemConfig readFromNetwork(PacketBuffer buf) {
		final BlockItemConfig result = new BlockItemConfig();
		// Each loop counts down from the count read first. The normal map must be read before the
		// sneaking map to mirror writeToNetwork.
		for (int i = buf.func_150792_a(); i > 0; --i) {
			result.normalEntries.put(ConfigUtils.readItemFromNetwork(buf.readShort()), SubMap.readFromNetwork(buf));
		}
		for (int i = buf.func_150792_a(); i > 0; --i) {
			result.sneakingEntries.put(ConfigUtils.readItemFromNetwork(buf.readShort()), SubMap.readFromNetwork(buf));
		}
		return result;
	}

	public static class SubMap {
		private @Nullable Entry wildcardEntry = null;
		private final Int2ObjectMap<Entry> metaEntries = new Int2ObjectOpenHashMap<>();

		public @Nullable Entry findEntry(int meta) {
			// A missing meta gives null from the map, so the wildcard (possibly null) is returned.
			final Entry entry = metaEntries.get(meta);
			return entry != null ? entry : wildcardEntry;
		}

		public void writeToNetwork(PacketBuffer buf) {
			// Header: low bit flags a wildcard entry, remaining bits hold the meta entry count
			if (wildcardEntry != null) {
				// For example, a wildcard plus three meta entries writes 1 | (3 << 1) = 7. Without
				// a wildcard the header is 6. The wildcard entry is written before the meta pairs.
				buf.func_150787_b(1 | (metaEntries.size() << 1));
				wildcardEntry.writeToNetwork(buf);
			} else {
				buf.func_150787_b(metaEntries.size() << 1);
			}
			for (Int2ObjectMap.Entry<Entry> entry : metaEntries.int2ObjectEntrySet()) {
				// Each pair is a short key then the entry, the order readFromNetwork reads them
				// in.
				buf.writeShort(entry.getIntKey());
				entry.getValue().writeToNetwork(buf);
			}
		}

		public static SubMap readFromNetwork(PacketBuffer buf) {
			final SubMap result = new SubMap();
			// Decoding mirrors the header: a header of 7 sets bit 0, so a wildcard is read, then 7
			// >>> 1 = 3 meta pairs follow.
			final int header = buf.func_150792_a();
			if ((header & 1) != 0) {
				result.wildcardEntry = Entry.readFromNetwork(buf);
			}
			for (int i = header >>> 1; i > 0; --i) {
				result.metaEntries.put(buf.readShort(), Entry.readFromNetwork(buf));
			}
			return result;
		}
	}

	public interface Entry {
		static Entry parse(JsonElement dto) {
			// A bare string is shorthand for HeldItem with that block id, and an object without a
			// mode key also means HeldItem.
			if (dto.isJsonPrimitive()) {
				return HeldItem.parse(dto.getAsString());
			}
			if (dto.isJsonObject()) {
				final JsonObject entryDto = dto.getAsJsonObject();
				if (!entryDto.has("mode")) {
					return HeldItem.parse(entryDto);
				}
				final String mode = JsonUtils.func_151200_h(entryDto, "mode");
				// The mode string selects the subtype; any unlisted mode throws
				// JsonSyntaxException.
				switch (mode) {
					case "direct":
						return Direct.parse(entryDto);
					case "held_item":
						return HeldItem.parse(entryDto);
					case "set_item":
						return SetItem.parse(entryDto);
					default:
						throw new JsonSyntaxException("Unknown block placement mode: " + mode);
				}
			}

			// Arrays and JSON null reach this point and are rejected.
			throw new JsonSyntaxException("Expected a string or a JSON object, but got: " + dto);
		}

		static Entry readFromNetwork(PacketBuffer buf) {
			// These ordinals must match the byte each subtype writes first: 0 for Direct, 1 for
			// HeldItem, 2 for SetItem.
			final int ordinal = buf.readByte();
			switch (ordinal) {
				case 0:
					return Direct.readFromNetwork(buf);
				case 1:
					return HeldItem.readFromNetwork(buf);
				case 2:
					return SetItem.readFromNetwork(buf);
				default:
					throw new IllegalStateException("Bad entry ordinal: " + ordinal);
			}
		}

		/**
		 * Returns false when the entry declines to place. handleItemUse passes this result
		 * straight back.
		 */
		boolean tryPlace(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing face, float hitX, float hitY, float hitZ);

		void writeToNetwork(PacketBuffer buf);

		class Direct implements Entry {
			private final IBlockState state;

			public static Entry.Direct parse(JsonObject dto) {
				final Block block = ConfigUtils.loadBlock(JsonUtils.func_151200_h(dto, "block"));
				// Parsing starts from the state given by func_176223_P, and each listed property
				// then overrides one value in order.
				IBlockState state = block.func_176223_P();

				if (dto.has("state")) {
					final BlockStateContainer stateContainer = block.func_176194_O();
					final JsonObject stateDto = JsonUtils.func_152754_s(dto, "state");
					for (Map.Entry<String, JsonElement> propEntry : stateDto.entrySet()) {
						final String propName = propEntry.getKey();
						final IProperty<?> property = stateContainer.func_185920_a(propName);
						// A property name the block's state container doesn't know throws instead
						// of being ignored.
						if (property == null) {
							throw new JsonSyntaxException("Block " + block.getRegistryName() + " has no such property: " + propName);
						}
						state = withParsedProperty(state, property, propEntry.getValue());
					}
				}

				return new Entry.Direct(state);
			}

			/**
			 * The type parameter ties the parsed value to its property's value type, so
			 * func_177226_a accepts it.
			 */
			private static <T extends Comparable<T>> IBlockState withParsedProperty(IBlockState state, IProperty<T> property, JsonElement dto) {
				if (!dto.isJsonPrimitive()) {
					throw new JsonSyntaxException("Expected a string for block " + state.func_177230_c() + " property " + property.func_177701_a() + ", but got: " + dto);
				}
				final String value = dto.getAsString();
				// The property parses its own string form; an absent result means the value is not
				// valid for that property.
				final Optional<T> parsed = property.func_185929_b(value);
				if (!parsed.isPresent()) {
					throw new JsonSyntaxException("Invalid value for block " + state.func_177230_c() + " property " + property.func_177701_a() + ": " + value);
				}
				return state.func_177226_a(property, parsed.get());
			}

			public Direct(IBlockState state) {
				this.state = state;
			}

			@Override
			public boolean tryPlace(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing face, float hitX, float hitY, float hitZ) {
				final IBlockState existingState = world.func_180495_p(pos);
				// If the block already at pos passes func_176200_f, the new state goes into pos
				// itself. Otherwise it goes into the neighbour on the clicked face.
				final BlockPos placePos = existingState.func_177230_c().func_176200_f(world, pos) ? pos : pos.func_177972_a(face);

				final ItemStack heldStack = player.func_184586_b(hand);
				// The held stack is only checked to be non-empty and to pass the player check. The
				// configured state, not the held item, is what gets placed.
				if (heldStack.func_190926_b() || !player.func_175151_a(placePos, face, heldStack) || !world.func_190527_a(state.func_177230_c(), placePos, false, face, player)) {
					return false;
				}

				// The advancement trigger, place sound and one-item shrink only happen when
				// func_180501_a returns true.
				if (world.func_180501_a(placePos, state, 3 | 8)) {
					if (player instanceof EntityPlayerMP) {
						CriteriaTriggers.field_193137_x.func_193173_a((EntityPlayerMP) player, placePos, heldStack);
					}
					final IBlockState placedState = world.func_180495_p(placePos);
					final SoundType sound = placedState.func_177230_c().getSoundType(placedState, world, placePos, player);
					// The sound's values are adjusted before playing: volume becomes (v + 1) / 2
					// and pitch becomes p * 0.8.
					world.func_184133_a(player, placePos, sound.func_185841_e(), SoundCategory.BLOCKS, (sound.func_185843_a() + 1.0F) / 2.0F, sound.func_185847_b() * 0.8F);
					heldStack.func_190918_g(1);
				}

				// Once the checks pass, this returns true whether or not func_180501_a succeeded.
				return true;
			}

			@Override
			public void writeToNetwork(PacketBuffer buf) {
				buf.writeByte(0);
				// The whole state goes out as one int from Block.func_176210_f. readFromNetwork
				// hands that int to ConfigUtils.readBlockStateFromNetwork.
				buf.writeInt(Block.func_176210_f(state));
			}

			public static Entry.Direct readFromNetwork(PacketBuffer buf) {
				return new Entry.Direct(ConfigUtils.readBlockStateFromNetwork(buf.readInt()));
			}
		}

		class HeldItem implements Entry {
			private final ItemBlock block;

			public static Entry.HeldItem parse(String blockId) {
				return new Entry.HeldItem(ConfigUtils.loadBlockItem(blockId));
			}

			public static Entry.HeldItem parse(JsonObject dto) {
				return parse(JsonUtils.func_151200_h(dto, "block"));
			}

			public HeldItem(ItemBlock block) {
				this.block = block;
			}

			@Override
			public boolean tryPlace(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing face, float hitX, float hitY, float hitZ) {
				// The configured ItemBlock's check and placement run against the player's real
				// held stack, unchanged.
				if (!block.func_179222_a(world, pos, face, player, player.func_184586_b(hand))) {
					return false;
				}

				// Any result other than SUCCESS is reported as false.
				return block.func_180614_a(player, world, pos, hand, face, hitX, hitY, hitZ) == EnumActionResult.SUCCESS;
			}

			@Override
			public void writeToNetwork(PacketBuffer buf) {
				buf.writeByte(1);
				buf.writeShort(Block.func_149682_b(block.func_179223_d()));
			}

			public static Entry.HeldItem readFromNetwork(PacketBuffer buf) {
				return new Entry.HeldItem(ConfigUtils.readBlockItemFromNetwork(buf.readShort()));
			}
		}

		/**
		 * Places the configured ItemBlock by briefly putting a stack of it in the player's hand.
		 * The meta is either fixed by config or copied from the held stack.
		 */
		class SetItem implements Entry {
			private final ItemBlock block;
			private final @Nullable Integer meta;

			public static Entry.SetItem parse(JsonObject dto) {
				return new Entry.SetItem(
						ConfigUtils.loadBlockItem(JsonUtils.func_151200_h(dto, "block")),
						dto.has("meta") ? JsonUtils.func_151203_m(dto, "meta") : null);
			}

			public SetItem(ItemBlock block, @Nullable Integer meta) {
				this.block = block;
				this.meta = meta;
			}

			@Override
			public boolean tryPlace(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing face, float hitX, float hitY, float hitZ) {
				if (!block.func_179222_a(world, pos, face, player, player.func_184586_b(hand))) {
					return false;
				}

				// ok is only set after func_180614_a returns. An exception thrown inside leaves it
				// false, so the finally block restores the original stack.
				boolean ok = false;
				final ItemStack origStack = player.func_184586_b(hand);
				try {
					setHeldItemQuietly(player, hand, new ItemStack(block,
							origStack.func_190916_E(),
							meta != null ? meta : origStack.func_77960_j()));

					ok = block.func_180614_a(player, world, pos, hand, face, hitX, hitY, hitZ) == EnumActionResult.SUCCESS;
					return ok;
				} finally {
					if (ok) {
						final ItemStack newHeldItem = player.func_184586_b(hand);
						if (!newHeldItem.func_190926_b()) {
							origStack.func_190920_e(newHeldItem.func_190916_E());
							setHeldItemQuietly(player, hand, origStack);
						}
					} else {
						setHeldItemQuietly(player, hand, origStack);
					}
				}
			}

			/**
			 * The hand's inventory slot is written directly. MAIN_HAND uses field_70462_a at index
			 * field_70461_c, and OFF_HAND uses field_184439_c at index 0.
			 */
			private static void setHeldItemQuietly(EntityPlayer player, EnumHand hand, ItemStack stack) {
				final InventoryPlayer inv = player.field_71071_by;
				switch (hand) {
					case MAIN_HAND:
						inv.field_70462_a.set(inv.field_70461_c, stack);
						break;
					case OFF_HAND:
						inv.field_184439_c.set(0, stack);
						break;
				}
			}

			@Override
			public void writeToNetwork(PacketBuffer buf) {
				buf.writeByte(2);
				buf.writeShort(Block.func_149682_b(block.func_179223_d()));
				// Low bit marks a fixed meta, remaining bits hold its value
				if (meta != null) {
					// For example, a fixed meta of 5 writes 11, a fixed meta of 0 writes 1, and no
					// fixed meta writes 0.
					buf.func_150787_b(1 | (meta << 1));
				} else {
					buf.func_150787_b(0);
				}
			}

			public static Entry.SetItem readFromNetwork(PacketBuffer buf) {
				final ItemBlock block = ConfigUtils.readBlockItemFromNetwork(buf.readShort());
				final int metaFlags = buf.func_150792_a();
				// 0 decodes to null, and any other value drops its flag bit, so 11 becomes 5 and 1
				// becomes 0.
				return new Entry.SetItem(block, metaFlags == 0 ? null : metaFlags >>> 1);
			}
		}
	}
}
