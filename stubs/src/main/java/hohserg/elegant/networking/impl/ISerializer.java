// Small working replacement for ElegantNetworking's ISerializer: serialize/unserialize and the helpers this mod calls, over Netty's ByteBuf.
package hohserg.elegant.networking.impl;

import io.netty.buffer.ByteBuf;

public interface ISerializer<T> {
    void serialize(T value, ByteBuf buf);

    T unserialize(ByteBuf buf);

    default void serialize_Int_Generic(int value, ByteBuf buf) {
        buf.writeInt(value);
    }

    default int unserialize_Int_Generic(ByteBuf buf) {
        return buf.readInt();
    }

    default void serialize_Boolean_Generic(boolean value, ByteBuf buf) {
        buf.writeBoolean(value);
    }

    default boolean unserialize_Boolean_Generic(ByteBuf buf) {
        return buf.readBoolean();
    }
}
