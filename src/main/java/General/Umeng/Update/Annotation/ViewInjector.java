package General.Umeng.Update.Annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 按 @ViewInject 注解为字段找到控件，并把点击交给注解中命名的方法。
 */
public class ViewInjector {

	public static void inject(Activity activity) {
		injectViews(activity, activity.getWindow().getDecorView());
	}

	public static void injectFragment(Fragment fragment, View view) {
		injectViews(fragment, view);
	}

	private static void injectViews(final Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (view != null && inject.click().length() > 0) {
					final Method method = findMethod(target.getClass(), inject.click());
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								method.invoke(target, v);
							} catch (Exception e) {
								throw new IllegalStateException(e);
							}
						}
					});
				}
			}
		}
	}

	private static Method findMethod(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, View.class);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new IllegalStateException("no method " + name + "(View)");
	}
}
