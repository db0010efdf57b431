/*
 * Writes a PacketToggleGui to a Netty ByteBuf and reads it back. Each public entry delegates
 * through a Generic method to a Concretic one, which handles the fields in the order dim, x, y, z,
 * mode.
 */
package ru.quateria.forestrytechnology.common.core.network;

import hohserg.elegant.networking.impl.ISerializer;
import hohserg.elegant.networking.impl.SerializerMark;

import io.netty.buffer.ByteBuf;

@SerializerMark(packetClass = PacketToggleGui.class)
public class PacketToggleGuiSerializer implements ISerializer<PacketToggleGui> {

    @Override
    public void serialize(PacketToggleGui packet, ByteBuf byteBuf) {
        serialize_PacketToggleGui_Generic(packet, byteBuf);
    }

    PacketToggleGui unserialize_PacketToggleGui_Concretic(ByteBuf byteBuf) {
        // Java evaluates arguments left to right, so the four ints fill dim, x, y, z and the
        // boolean fills mode. This matches the write order below.
        return new PacketToggleGui(unserialize_Int_Generic(byteBuf), unserialize_Int_Generic(byteBuf), unserialize_Int_Generic(byteBuf), unserialize_Int_Generic(byteBuf), unserialize_Boolean_Generic(byteBuf));
    }

    @Override
    public PacketToggleGui unserialize(ByteBuf byteBuf) {
        return unserialize_PacketToggleGui_Generic(byteBuf);
    }

    PacketToggleGui unserialize_PacketToggleGui_Generic(ByteBuf byteBuf) {
        return unserialize_PacketToggleGui_Concretic(byteBuf);
    }

    void serialize_PacketToggleGui_Generic(PacketToggleGui packetToggleGui, ByteBuf byteBuf) {
        serialize_PacketToggleGui_Concretic(packetToggleGui, byteBuf);
    }

    /**
     * Writes must stay in the same order as the reads in unserialize_PacketToggleGui_Concretic, or
     * values land in the wrong fields.
     */
    void serialize_PacketToggleGui_Concretic(PacketToggleGui packetToggleGui, ByteBuf byteBuf) {
        serialize_Int_Generic(packetToggleGui.dim, byteBuf);
        serialize_Int_Generic(packetToggleGui.x, byteBuf);
        serialize_Int_Generic(packetToggleGui.y, byteBuf);
        serialize_Int_Generic(packetToggleGui.z, byteBuf);
        serialize_Boolean_Generic(packetToggleGui.mode, byteBuf);
    }
}
