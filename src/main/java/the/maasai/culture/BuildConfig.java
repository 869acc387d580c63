package the.maasai.culture;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
