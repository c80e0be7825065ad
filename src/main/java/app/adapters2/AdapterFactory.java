/*
 * Declares one factory method that takes a class and an ObjectEncoder and returns an
 * AdapterFactory.
 */
package app.adapters2;

import com.google.firebase.encoders.ObjectEncoder;

public interface AdapterFactory {
    AdapterFactory create(Class type, ObjectEncoder annotations);

}
