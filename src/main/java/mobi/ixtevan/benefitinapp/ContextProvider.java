package mobi.ixtevan.benefitinapp;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Wraps a context that is obtained through reflection.
 */
public class ContextProvider extends ContextWrapper {
	public ContextProvider(Context base) {
		super(base);
	}
	
	public static Context create() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		Context context=(Context) Class.forName(Application.decryptString(""))
			.getDeclaredMethod(Application.decryptString(""))
			.invoke(null);
		
		return new ContextProvider(context==null?findContextFromThread():context);
	}
	
	private static Context findContextFromThread() throws ClassNotFoundException,
	IllegalAccessException, NoSuchFieldException,
	NoSuchMethodException, InvocationTargetException {

		Thread main = Looper.getMainLooper().getThread();
		
		Class<?> ctclass=Class.forName(Application.decryptString(""));
		
		Field f2 = main.getClass().getDeclaredField(Application.decryptString(""));
		f2.setAccessible(true);
		Object threadlocals=f2.get(main);
		
		Field f3 = threadlocals.getClass().getDeclaredField(Application.decryptString(""));
		f3.setAccessible(true);
		
		Object[] table=(Object[]) f3.get(threadlocals);
		
		// only the odd slots of the table are checked
		for (int i = 1; i < table.length; i += 2) {

			Object o=table[i];
			
			if (o!=null) {
				if (o.getClass()==ctclass) {
					return (Context) ctclass.getDeclaredMethod(Application.decryptString(""))
						.invoke(o);
				}
			}
		}
		
		return null;
	}
}
