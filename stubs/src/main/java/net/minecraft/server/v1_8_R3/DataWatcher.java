package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's entity metadata holder (not the real server): one watched entry.
 */
public class DataWatcher {

    public static class WatchableObject {
        private final int typeId;
        private final int key;
        private final Object value;

        public WatchableObject(int typeId, int key, Object value) {
            this.typeId = typeId;
            this.key = key;
            this.value = value;
        }

        public int a() {
            return key;
        }

        public Object b() {
            return value;
        }

        public int c() {
            return typeId;
        }
    }
}
