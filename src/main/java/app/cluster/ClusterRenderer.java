/*
 * Renders map cluster markers. The constructor builds an icon generator whose only child is a
 * padded label on a two-layer oval background. getClusterIcon rounds a cluster's size to a bucket,
 * tints the inner oval for that bucket, draws the label view into a bitmap and caches the
 * descriptor by bucket. setClusterListeners installs handlers on the manager's item and cluster
 * listener sets, findClosest picks the nearest point within the configured radius, and
 * copyTitleSnippet fills marker info text. Each icon build changes the shared background paint and
 * label text, so builds are not independent of one another.
 */
package app.cluster;

import app.callbacks.Binding;
import app.callbacks.ExtensionBridge;

import app.signin.ContextHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cluster.geometry.ItemPoint;
import app.cluster.listeners.ListenerSet;
import app.cluster.manager.Cluster;
import app.cluster.manager.ClusterManager;
import app.cluster.view.IconTextView;

import app.marker.GeoFence;
import app.marker.RemoteObject;
import app.marker.Schedule;

import maps.options.BitmapDescriptor;
import maps.options.BitmapDescriptorFactory;
import maps.options.MapCamera;
import maps.options.Snippet;

import app.upload.UploadSession;

import app.security.StringDecryptor;

public class ClusterRenderer {

    /**
     * Bucket thresholds in ascending order. getClusterIcon rounds a size above 10 down to the
     * largest threshold not above it, so icons are cached per bucket rather than per exact count.
     */
    public static final int[] clusterSizes = {10, 20, 50, 100, 200, 500, 1000};
    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    public final Defaults2 itemBounds = new Defaults2(0);
    public final Binding iconGenerator;
    public final ClusterManager clusterManager;
    public final Defaults2 clusterBounds = new Defaults2(0);
    public final int minClusterSize = 4;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ShapeDrawable background;
    public final ClientTimeout cameraIdleListener = new ClientTimeout(this);
    /**
     * Backed by a ConcurrentHashMap, so the set can be changed from several threads without
     * outside locking.
     */
    public Set renderedItems = Collections.newSetFromMap(new ConcurrentHashMap());
    public GeoFence projection;
    public float zoomLevel;
    public Set visibleClusters;
    public RemoteObject renderListener;
    public final UploadSession clusterAlgorithm;
    public final boolean animate;
    public final long animationDuration;
    /**
     * Maps a bucketed size from getClusterIcon to its BitmapDescriptor. It is filled lazily on the
     * first request for each bucket and is never cleared here.
     */
    public final SparseArray iconCache = new SparseArray();

    /**
     * The label view gets 12dp of padding and the inner oval is inset 3dp inside the outer one.
     * For example, a density of 2.0 gives 24px of padding and a 6px inset.
     */
    public ClusterRenderer(Context context, UploadSession clusterAlgorithm, ClusterManager clusterManager) {
        this.clusterAlgorithm = clusterAlgorithm;
        this.animate = true;
        this.animationDuration = 300;
        float density = context.getResources().getDisplayMetrics().density;
        this.iconGenerator = new Binding(context);
        IconTextView iconTextView = new IconTextView(context);
        iconTextView.offsetTop = 0;
        iconTextView.offsetLeft = 0;
        // -2 is WRAP_CONTENT in both directions, so the label sizes itself to its text.
        iconTextView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        iconTextView.setId(R.id.getVisibleCount);
        int padding = (int) (12.0f * density);
        iconTextView.setPadding(padding, padding, padding, padding);
        RotationLayout rotationLayout = (RotationLayout) iconGenerator.layout;
        // Clears the layout so that the id lookup below finds the new label as its only child.
        rotationLayout.removeAllViews();
        rotationLayout.addView(iconTextView);
        View findViewById = rotationLayout.findViewById(R.id.getVisibleCount);
        // If the view found is not a TextView, label stays null, and every later text or style
        // update on it is skipped.
        TextView label = findViewById instanceof TextView ? (TextView) findViewById : null;
        iconGenerator.label = label;
        if (label != null) {
            label.setTextAppearance(context, 2131820942);
        }
        OvalShape ovalShape = new OvalShape();
        this.background = new ShapeDrawable(ovalShape);
        OvalShape shape2 = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape2);
        // Fixed colour of the outer oval. The inner oval's colour is set per bucket in
        // getClusterIcon.
        shapeDrawable.getPaint().setColor(-2130706433);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, this.background});
        int inset = (int) (3.0f * density);
        // Insets layer 1, the tinted background, on all four sides, so the outer oval shows as a
        // ring of that width around it.
        layerDrawable.setLayerInset(1, inset, inset, inset, inset);
        iconGenerator.setBackground(layerDrawable);
        this.clusterManager = clusterManager;
    }

    /**
     * Scans the list once and keeps the item with the smallest squared distance that is strictly
     * below radius squared. It returns null for a null or empty list, or when no item is close
     * enough. Squared values avoid a square root. For example, with radius 10 the limit is 100;
     * items at squared distances 64 and then 36 give the second one. Because the test is strict, a
     * tie keeps the earlier item.
     */
    public static ItemPoint findClosest(ClusterRenderer clusterRenderer, ArrayList arrayList, ItemPoint target) {
        ItemPoint closest = null;
        if (arrayList != null && !arrayList.isEmpty()) {
            int i = clusterRenderer.clusterManager.settings.options.config.radius * clusterRenderer.clusterManager.settings.options.config.radius;
            double distSq = (double)i;
            for (Object obj : ((ArrayList)arrayList)) {
                ItemPoint item = (ItemPoint)obj;
                double dx = item.x - target.x;
                double dy = item.y - target.y;
                double dist = dy * dy + dx * dx;
                if (dist < distSq) {
                    closest = item;
                    distSq = dist;
                }
            }
        }
        return closest;
    }

    /**
     * Size bucketing trace: 75 fails 75<20 and 75<50, passes 75<100, and becomes 50. 5000 fails
     * every test and becomes 1000. Sizes of 10 or less skip the loop and keep their exact value.
     */
    public final BitmapDescriptor getClusterIcon(Cluster cluster) {
        int size = cluster.getSize();
        if (size > clusterSizes[0]) {
            int i = 0;
            while(true) {
                // i reaching 6 means the size is at least the last threshold, so it is clamped to
                // that bucket.
                if (i >= 6) {
                    size = clusterSizes[6];
                    break;
                } else if (size < clusterSizes[i + 1]) {
                    size = clusterSizes[i];
                    break;
                } else i++;
            }
        }
        BitmapDescriptor descriptor = (BitmapDescriptor)iconCache.get(size);
        if (descriptor == null) {
            Paint paint = background.getPaint();
            // Hue falls as size grows: hue = (300 − min(size, 300))² / 90000 × 220. For size 10
            // that is 290² / 90000 × 220 ≈ 205.6, and any size of 300 or more gives hue 0.
            // Saturation is 1 and value is 0.6.
            float min = 300.0f - Math.min(size, 300.0f);
            paint.setColor(Color.HSVToColor(new float[]{(float) (min * min / 90000.0f * 220.0f), 1.0f, 0.6f}));
            Binding binding = iconGenerator;
            TextView textView = (TextView) binding.label;
            if (textView != null) {
                // Resets the text style on every build, since the label is shared by all buckets.
                textView.setTextAppearance((Context) binding.context, R.style.ClusterItemTextAppearance);
            }
            String str;
            // Only sizes under 10 show the plain number. Every other size is followed by the
            // string returned from StringDecryptor.decrypt.
            if (size < clusterSizes[0]) {
                str = String.valueOf(size);
            } else {
                str = size + StringDecryptor.decrypt("");
            }
            TextView textView2 = (TextView) binding.label;
            if (textView2 != null) {
                textView2.setText(str);
            }
            ViewGroup viewGroup = (ViewGroup) binding.container;
            // A mode of 0 is UNSPECIFIED, so the container measures to its content. Layout must
            // then run at that size before draw produces any pixels.
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            viewGroup.measure(makeMeasureSpec, makeMeasureSpec);
            int measuredWidth = viewGroup.getMeasuredWidth();
            int measuredHeight = viewGroup.getMeasuredHeight();
            viewGroup.layout(0, 0, measuredWidth, measuredHeight);
            Bitmap createBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            // Starts fully transparent, so the corners outside the ovals stay clear in the marker
            // image.
            createBitmap.eraseColor(0);
            viewGroup.draw(new Canvas(createBitmap));
            descriptor = BitmapDescriptorFactory.fromBitmap(createBitmap);
            iconCache.put(size, descriptor);
        }
        return descriptor;
    }

    /**
     * Does nothing here, so a subclass can override it.
     */
    public void onClusterItemRemoved(Schedule schedule, MapCamera markerManager) {
    }

    /**
     * Overwrites the click, info-click and drag listener fields on both the item set and the
     * cluster set, each with a handler bound to this renderer. A second call replaces the earlier
     * handlers.
     */
    public final void setClusterListeners() {
        ClusterManager clusterManager = this.clusterManager;
        ListenerSet markerManager2 = clusterManager.markerListeners;
        markerManager2.clickListener = new ContextHolder(this, 8);
        markerManager2.infoClickListener = new ExtensionBridge(this, 7);
        markerManager2.dragListener = new StringTriple(this);
        ListenerSet markerManager = clusterManager.clusterListeners;
        markerManager.clickListener = new StringTriple(this);
        markerManager.infoClickListener = new StringTriple(this);
        markerManager.dragListener = new StringTriple(this);
    }

    /**
     * With both title and body present, both are copied. With only a title, just the title is
     * copied. With only a body, it goes into the target's title field. With neither, the target is
     * left unchanged, and the target's body is never cleared.
     */
    public void copyTitleSnippet(Schedule schedule, Snippet snippet) {
        Snippet snippet2 = schedule.snippet;
        String str = snippet2.title;
        String str1 = snippet2.body;
        if (str != null && str1 != null) {
            snippet.title = str;
            snippet.body = str1;
        } else if (str != null) {
            snippet.title = str;
        } else if (str1 != null) {
            snippet.title = str1;
        }
    }
}
