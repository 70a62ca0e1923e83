// Stand-in for Forge (see README).
package net.minecraftforge.fml.common.network.simpleimpl;

public class MessageContext {}
