// Stand-in for the device's RenderScript blur, which is not rebuilt: Robolectric runs the pass but
// writes nothing, so this hands the input allocation's pixels to the output unblurred.
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.ScriptIntrinsicBlur
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

@Implements(ScriptIntrinsicBlur::class)
class ShadowScriptIntrinsicBlur {

    @RealObject
    lateinit var blur: ScriptIntrinsicBlur

    @Implementation
    fun forEach(aout: Allocation) {
        val input: Allocation = ReflectionHelpers.getField(blur, "mInput")
        val output: Bitmap = ReflectionHelpers.getField(aout, "mBitmap")
        // The radius set on the script is never read, so the output equals the input for any
        // radius, unlike the real intrinsic.
        Canvas(output).drawBitmap(ReflectionHelpers.getField<Bitmap>(input, "mBitmap"), 0f, 0f, null)
    }
}
