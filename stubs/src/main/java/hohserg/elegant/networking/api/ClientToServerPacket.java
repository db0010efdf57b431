// Small working replacement for ElegantNetworking's ClientToServerPacket: sendToServer carries the packet through its serializer to onReceive.
package hohserg.elegant.networking.api;

import hohserg.elegant.networking.impl.Network;
import net.minecraft.entity.player.EntityPlayerMP;

public interface ClientToServerPacket extends IByteBufSerializable {
    void onReceive(EntityPlayerMP player);

    default void sendToServer() {
        Network.sendToServer(this);
    }
}
