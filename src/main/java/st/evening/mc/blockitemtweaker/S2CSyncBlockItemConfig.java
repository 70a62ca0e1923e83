package st.evening.mc.blockitemtweaker;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.jspecify.annotations.Nullable;

public class S2CSyncBlockItemConfig implements IMessage {

    /**
     * Stays null until the constructor or fromBytes sets it, and toBytes needs it set.
     */
    private BlockItemConfig config;

    public S2CSyncBlockItemConfig() {
    }

    public S2CSyncBlockItemConfig(BlockItemConfig config) {
        this.config = config;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        config.writeToNetwork(new PacketBuffer(buf));
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        config = BlockItemConfig.readFromNetwork(new PacketBuffer(buf));
    }

    public static class Handler implements IMessageHandler<S2CSyncBlockItemConfig, IMessage> {

        @Nullable
        @Override
        public IMessage onMessage(S2CSyncBlockItemConfig message, MessageContext ctx) {
            // onMessage is called on the network thread, so the config is handed to the client
            // instance as a task rather than applied here.
            Minecraft.func_71410_x().func_152344_a(() -> BlockItemTweaker.INSTANCE.receiveConfigSync(message.config));
            // Returning null sends no reply message.
            return null;
        }

    }

}
