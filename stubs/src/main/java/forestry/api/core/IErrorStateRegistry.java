// Plain stand-in for Forestry's IErrorStateRegistry: only hands out error logic.
package forestry.api.core;

public interface IErrorStateRegistry {
    IErrorLogic createErrorLogic();
}
