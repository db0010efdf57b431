// Small working replacement for IC2 API's Info: this replacement is the IC2 API, so IC2 is available.
package ic2.api.info;

public class Info {
    public static boolean isIc2Available() {
        return true;
    }
}
