package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker with no elements; reflection reads it through Method.getParameterAnnotations, not through
 * getAnnotations.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)//akan terdeteksi pada saat runtime
@Target({ElementType.PARAMETER})//hanya dapat dipasang pada parameter sebuah method
public @interface ParameterAnnotation {

}
