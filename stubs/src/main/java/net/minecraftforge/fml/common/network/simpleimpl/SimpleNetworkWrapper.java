// Stand-in for Forge (see README): a message is encoded into a fresh buffer, and the client side
// decodes it into a new message for the handler registered for its class.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleNetworkWrapper {
	private final Map<Class<?>, IMessageHandler> handlers = new HashMap<>();

	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> messageType, int discriminator, Side side) {
		handlers.put(messageType, handler);
	}

	public void sendTo(IMessage message, EntityPlayerMP player) {
		final ByteBuf buf = Unpooled.buffer();
		message.toBytes(buf);
		System.out.println("[network] " + buf.readableBytes() + " bytes to " + player.func_70005_c_());
		try {
			final IMessage received = message.getClass().getDeclaredConstructor().newInstance();
			received.fromBytes(buf);
			handlers.get(message.getClass()).onMessage(received, new MessageContext());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void sendToAll(IMessage message) {
		for (EntityPlayerMP player : MinecraftServer.PLAYERS) {
			sendTo(message, player);
		}
	}
}
