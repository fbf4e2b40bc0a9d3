package face.editor.camerafilters.bigcameraphoto;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
