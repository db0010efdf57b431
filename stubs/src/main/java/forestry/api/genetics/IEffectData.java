// Plain stand-in for Forestry's IEffectData (bee effects are not simulated).
package forestry.api.genetics;

public interface IEffectData {
}
