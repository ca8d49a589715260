/**
 * Holds shared font objects, each built once when the class is first initialized by passing an
 * image resource path and the same two numbers, 8 and 0, to CustomFont.getFont; other code reads
 * them as constants.
 */
public class Fonts
{
    // Tipo I
    public static final CustomFont anSBlack = CustomFont.getFont("/res/fonts/anonymous_small_000000.png", 8, 0);
    /**
     * Each small and large entry in this group shares a suffix in its resource name and differs
     * only in the image size.
     */
    public static final CustomFont anLBlack = CustomFont.getFont("/res/fonts/anonymous_large_000000.png", 8, 0);
    public static final CustomFont anSWhite = CustomFont.getFont("/res/fonts/anonymous_small_ffffff.png", 8, 0);
    public static final CustomFont anLWhite = CustomFont.getFont("/res/fonts/anonymous_large_ffffff.png", 8, 0);
    public static final CustomFont anSGray = CustomFont.getFont("/res/fonts/anonymous_small_cccccc.png", 8, 0);
    public static final CustomFont anLGray = CustomFont.getFont("/res/fonts/anonymous_large_cccccc.png", 8, 0);

    // Tipo II
    public static final CustomFont cnLWhite = CustomFont.getFont("/res/fonts/couriernew_large_ffffff.png", 8, 0);
    public static final CustomFont cnMBlack = CustomFont.getFont("/res/fonts/couriernew_medium_000000.png", 8, 0);
    public static final CustomFont cnSLBlack = CustomFont.getFont("/res/fonts/couriernew_slarge_000000.png", 8, 0);

}
