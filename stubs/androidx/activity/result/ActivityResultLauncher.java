// Stand-in for androidx.activity 1.2's ActivityResultLauncher: PictureSelector v2.7.3 names it in a forResult overload,
// so javac needs the class to choose forResult(int). androidx.activity above 1.1.0 needs lifecycle 2.3, whose resources
// Debian's aapt can't read; nothing here launches through it.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract void unregister();
}
