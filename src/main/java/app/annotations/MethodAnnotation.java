package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker with no elements; Documented makes it appear in the Javadoc of annotated methods.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)//akan terdeteksi pada saat runtime
@Target({ElementType.METHOD})//hanya dapat dipasang pada method
public @interface MethodAnnotation {

}
