// Stand-in for Minecraft 1.12.2 (see README): a ByteBuf with VarInts of 7 bits a byte, low bits first.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class PacketBuffer {
	private final ByteBuf buf;

	public PacketBuffer(ByteBuf buf) {
		this.buf = buf;
	}

	public void writeByte(int value) {
		buf.writeByte(value);
	}

	public void writeShort(int value) {
		buf.writeShort(value);
	}

	public void writeInt(int value) {
		buf.writeInt(value);
	}

	public byte readByte() {
		return buf.readByte();
	}

	public short readShort() {
		return buf.readShort();
	}

	public int readInt() {
		return buf.readInt();
	}

	public void func_150787_b(int value) {
		while ((value & ~0x7F) != 0) {
			buf.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		buf.writeByte(value);
	}

	/**
	 * No length limit here; Minecraft throws after five VarInt bytes.
	 */
	public int func_150792_a() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			final byte b = buf.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
	}
}
