package app.adapters2;

import w9.d;

public interface AdapterFactory {
    AdapterFactory create(Class type, d annotations);

}
