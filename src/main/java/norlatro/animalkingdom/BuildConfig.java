package norlatro.animalkingdom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
