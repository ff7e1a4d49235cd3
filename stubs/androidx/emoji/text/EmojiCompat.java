// Stand-in for androidx.emoji's EmojiCompat (androidx.emoji:emoji): that library is not served by
// the package registry here. The platform's own fonts draw the emoji, so there is no font to load:
// init reports the configuration as initialized to the callbacks registered on it.
package androidx.emoji.text;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {

    private EmojiCompat() {
    }

    public static void init(Config config) {
        for (InitCallback callback : new ArrayList<>(config.initCallbacks)) {
            callback.onInitialized();
        }
    }

    public abstract static class Config {
        private final List<InitCallback> initCallbacks = new ArrayList<>();

        protected Config() {
        }

        // With no font of its own, there is nothing to draw in place of the platform's emoji.
        public Config setReplaceAll(boolean replaceAll) {
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            initCallbacks.add(initCallback);
            return this;
        }
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
