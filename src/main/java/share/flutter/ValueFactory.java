/*
 * Supplies a value chosen by kind: a boxed integer, one of five Option instances, Boolean.TRUE, or
 * a parsed JSON content type. Each call to create builds its result anew, and kinds 7 and above
 * fall through to the content-type branch, which returns null when parsing throws.
 */
package share.flutter;

import common.BitmapRotator;

import functions.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import net.jalvovia.ContentType;

import replay.ReplayIntegration;

// Supplies one of several values, selected by kind
public final class ValueFactory implements Supplier {
    public final int kind;

    /**
     * Kind is fixed at construction and decides what every create call returns.
     */
    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create() {
        Object result;

        switch (kind) {
            case 0:
                // The int is autoboxed into an Integer.
                result = 33554432;
                return result;
            case 1:
                // Kinds 1 to 5 pass 0, 1, 3, 2 and 4, so kind and Option argument do not line up
                // one to one.
                result = new unnamed.Option(0);
                return result;
            case 2:
                result = new unnamed.Option(1);
                return result;
            case 3:
                result = new unnamed.Option(3);
                return result;
            case 4:
                result = new unnamed.Option(2);
                return result;
            case 5:
                result = new unnamed.Option(4);
                return result;
            case 6:
                AtomicBoolean outputDirectory = ReplayIntegration.ACTIVE;
                // Kind 6 always yields Boolean.TRUE.
                result = Boolean.TRUE;
                return result;
            default:
                // JSON content type, or null when it cannot be parsed
                ContentType instance = null;

                try {
                    Pattern pattern = ContentType.typePattern;

                    String patternString = "application/json; charset=utf-8";
                    // Any throwable from parsing is swallowed, leaving instance null as the
                    // result.
                    instance = BitmapRotator.parseContentType(patternString);
                } catch (Throwable throwable) {
                }

                return instance;
        }
    }
}
