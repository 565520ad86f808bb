package logging;

/** Log tag of the constraint-tracking worker. */
public final class LogTags {
    public static final String TAG = "WM-ConstraintTrkngWrkr";
}
