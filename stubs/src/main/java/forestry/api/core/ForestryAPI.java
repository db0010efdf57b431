// Plain stand-in for Forestry's ForestryAPI: only the error state registry, whose error logic never has errors.
package forestry.api.core;

public class ForestryAPI {
    public static IErrorStateRegistry errorStateRegistry = new IErrorStateRegistry() {
        @Override
        public IErrorLogic createErrorLogic() {
            return new IErrorLogic() {
                @Override
                public boolean hasErrors() {
                    return false;
                }

                @Override
                public void clearErrors() {
                }
            };
        }
    };
}
