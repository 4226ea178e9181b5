/*
 * Stand-in for the Android SDK's androidx.annotation.RecentlyNonNull, which lives only in the SDK's
 * android.jar (not served here); ItemListHolder marks its parameters with it.
 */
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNonNull {
}
