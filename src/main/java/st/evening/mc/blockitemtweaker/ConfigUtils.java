/*
 * Static helpers that turn configuration identifiers into registered items, blocks, block items
 * and block states. String ids from config files are resolved through the Forge registries, and an
 * unknown or itemless entry is reported as a JsonSyntaxException. Numeric ids read from the
 * network go through numeric lookups instead, and their failures become IllegalStateException.
 * loadBlockItem builds on loadBlock, then requires the block's item to be an ItemBlock.
 */
package st.evening.mc.blockitemtweaker;

import com.google.gson.JsonSyntaxException;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public enum ConfigUtils {

    /**
     * The enum has no constants, so it cannot be instantiated and only holds static methods.
     */
    ;

    public static Item loadItem(String itemId) {
        var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        if (item == null) {
            throw new JsonSyntaxException("Unknown item: " + itemId);
        }
        return item;
    }

    public static Item readItemFromNetwork(short itemId) {
        // The short id goes through Item's numeric lookup, and a null result is treated as an
        // unknown id.
        var item = Item.func_150899_d(itemId);
        if (item == null) {
            throw new IllegalStateException("Unknown item ID: " + itemId);
        }
        return item;
    }

    public static Block loadBlock(String blockId) {
        var block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
        if (block == null) {
            throw new JsonSyntaxException("Unknown block: " + blockId);
        }
        return block;
    }

    public static ItemBlock loadBlockItem(String blockId) {
        var block = loadBlock(blockId);

        var item = Item.func_150898_a(block);
        // instanceof is also false for null, so a block with no item and a block whose item is not
        // an ItemBlock both throw.
        if (!(item instanceof ItemBlock)) {
            throw new JsonSyntaxException("Block has no associated block item: " + block.getRegistryName());
        }

        return (ItemBlock) item;
    }

    public static ItemBlock readBlockItemFromNetwork(short blockId) {
        var block = Block.func_149729_e(blockId);
        if (block == null) {
            throw new IllegalStateException("Unknown block ID: " + blockId);
        }

        var item = Item.func_150898_a(block);
        if (!(item instanceof ItemBlock)) {
            throw new IllegalStateException("Block has no associated block item: " + block.getRegistryName());
        }

        return (ItemBlock) item;
    }

    public static IBlockState readBlockStateFromNetwork(int stateId) {
        return Block.func_176220_d(stateId);
    }

}
