// Plain stand-in for Forestry's ForestryAPI: only the error state registry, whose error logic tracks nothing.
package forestry.api.core;

public class ForestryAPI {
    public static IErrorStateRegistry errorStateRegistry = new IErrorStateRegistry() {
        @Override
        public IErrorLogic createErrorLogic() {
            return new IErrorLogic() {
            };
        }
    };
}
