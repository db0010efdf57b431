// Small working replacement for ElegantNetworking's Network: carries a client packet through its serializer to the server player.
package hohserg.elegant.networking.impl;

import hohserg.elegant.networking.api.ClientToServerPacket;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.EntityPlayerMP;

public class Network {
    // The server-side player of the connection; set by the host or a test.
    public static EntityPlayerMP serverPlayer;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(ClientToServerPacket packet) {
        Class<?> packetClass = packet.getClass();
        ISerializer serializer;
        try {
            Class<?> serializerClass = Class.forName(packetClass.getName() + "Serializer", true, packetClass.getClassLoader());
            SerializerMark mark = serializerClass.getAnnotation(SerializerMark.class);
            if (mark == null || mark.packetClass() != packetClass) {
                throw new IllegalStateException("No serializer marked for " + packetClass.getName());
            }
            serializer = (ISerializer) serializerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No serializer for " + packetClass.getName(), e);
        }
        ByteBuf buf = Unpooled.buffer();
        serializer.serialize(packet, buf);
        ClientToServerPacket received = (ClientToServerPacket) serializer.unserialize(buf);
        buf.release();
        received.onReceive(serverPlayer);
    }
}
