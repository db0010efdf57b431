// Small working replacement for ElegantNetworking's IByteBufSerializable: marks a packet its serializer writes.
package hohserg.elegant.networking.api;

public interface IByteBufSerializable {
}
