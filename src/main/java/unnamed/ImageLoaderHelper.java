/*
 * Sets up the shared Universal Image Loader singleton and builds display options. init replaces
 * any earlier configuration. The configuration uses three threads below normal priority, a memory
 * cache sized from the device's memory class, MD5-named disk cache files and newest-first task
 * order.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderHelper {

    /**
     * 初始化ImageLoader
     *
     * @param context
     */
    public static void init(final Context context) {
        ImageLoader instance = ImageLoader.getInstance();
        if (instance.isInited()) {
            // The singleton keeps only one configuration, so an already initialized instance is
            // torn down first to let the new one apply.
            instance.destroy();
        }
        instance.init(ImageLoaderHelper.buildConfig(context));
    }

    /**
     * 构建ImageLoaderConfiguration
     *
     * @param context
     * @return
     */
    private static ImageLoaderConfiguration buildConfig(final Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .memoryCacheSize(memoryCacheSize(context))
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
    }

    /**
     * memorycache的大小
     *
     * @param context
     * @return
     */
    public static int memoryCacheSize(Context context) {
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            int memClass = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // The integer division runs first. A memory class of 64 gives 64 / 8 = 8, times 1024 *
            // 1024, which is 8388608 bytes. A class of 100 gives 12, not 12.5, so 12 MiB.
            memoryCacheSize = memClass / 8 * 1024 * 1024;
        } else {
            memoryCacheSize = 1024 * 1024 * 2;
        }

        return memoryCacheSize;
    }

    /**
     * 设置DisplayImageOptions
     *
     * @param options
     * @param nullDrawable
     * @return
     */
    public static DisplayImageOptions buildDisplayOptions(final DisplayImageOptions options,
                                                          final int nullDrawable) {
        // Each call builds new options that show the given drawable while loading, for an empty
        // URI and on failure. They cache in both memory and disk and decode as RGB_565 at two
        // bytes per pixel.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(nullDrawable)
                .showImageForEmptyUri(nullDrawable)
                .showImageOnFail(nullDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

}
