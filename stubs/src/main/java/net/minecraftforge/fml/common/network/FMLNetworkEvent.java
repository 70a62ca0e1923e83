// Stand-in for Forge (see README).
package net.minecraftforge.fml.common.network;

public class FMLNetworkEvent {
	public static class ServerConnectionFromClientEvent extends FMLNetworkEvent {
		private final Object handler;

		public ServerConnectionFromClientEvent(Object handler) {
			this.handler = handler;
		}

		/**
		 * Object here; Forge's returns the server play handler.
		 */
		public Object getHandler() {
			return handler;
		}
	}

	public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {}
}
