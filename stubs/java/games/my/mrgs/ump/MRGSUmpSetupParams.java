/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.ump;

public class MRGSUmpSetupParams {
    final int initTimeout;
    final boolean checkCountryBeforeInit;

    private MRGSUmpSetupParams(Builder builder) {
        initTimeout = builder.initTimeout;
        checkCountryBeforeInit = builder.checkCountryBeforeInit;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int initTimeout;
        private boolean checkCountryBeforeInit;

        public Builder setInitTimeout(int seconds) {
            initTimeout = seconds;
            return this;
        }

        public Builder setCheckCountryBeforeInit(boolean check) {
            checkCountryBeforeInit = check;
            return this;
        }

        public MRGSUmpSetupParams build() {
            return new MRGSUmpSetupParams(this);
        }
    }
}
