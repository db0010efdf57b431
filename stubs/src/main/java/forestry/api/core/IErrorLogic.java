// Plain stand-in for Forestry's IErrorLogic: error states are not tracked.
package forestry.api.core;

public interface IErrorLogic {
}
