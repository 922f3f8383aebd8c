// SecureTask's camera-output jobs: node creation, dual output-edge linking, output settings, display rotation.
package surface

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Size
import android.view.Surface
import app.plugin.secure.SecureTask
import app.plugin.secure.SessionHost
import common.ControlState
import concurrent.ListenableResult
import config.EffectSet
import config.Mode
import config.NodeConfig
import dual.DualProcessor
import dual.DualTarget
import edge.OutputEdge
import format.DynamicRangeInfo
import format.OutputSpec
import node.ModeResolver
import node.SurfaceInput
import orientation.ScreenOrientation.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowLog
import java.util.AbstractMap

@RunWith(RobolectricTestRunner::class)
class CameraOutputsTest {
    private val proc = DualProcessor()
    private val pIn = FrameEdge()
    private val sIn = FrameEdge()
    private val task = SecureTask(pIn, sIn, proc)
    private val target = DualTarget(DualTarget.Side(Rect(0, 0, 4, 3), 90, true, 35), DualTarget.Side(Rect(1, 1, 2, 2), 180, false, 256))

    private fun done(v: Any? = "s") = ListenableResult().apply { complete(v) }
    private fun edge(w: Int, toInput: Boolean, f: ListenableResult = ListenableResult()) =
        OutputEdge(OutputEdge.Spec(Size(w, w)), toInput, OutputSurface(f))
    private fun link(a: OutputEdge, b: OutputEdge, out: OutputEdge) =
        task.linkOutputEdge(pIn, sIn, a, b, AbstractMap.SimpleEntry(target, out))
    private fun check(s: OutputSpec, w: Int, side: DualTarget.Side, e: FrameEdge?) {
        assertEquals(Size(w, w), s.size); assertSame(side.cropRect, s.cropRect); assertSame(e, s.frameEdge)
        assertEquals(side.rotation, s.rotation); assertEquals(side.mirroring, s.mirroring)
    }
    private fun node(modes: Map<*, *>, controls: ControlState? = null, input: SurfaceInput = SurfaceInput(),
        ins: Map<*, *> = mapOf(1 to 2), outs: Map<*, *> = mapOf(3 to 4), host: SessionHost = SessionHost(), fx: EffectSet = EffectSet()) =
        SecureTask(host, NodeConfig(listOf("t"), "k"), controls, ModeResolver(ModeResolver.Registry(modes)), fx).createNode(input, ins, outs)
            .also { assertSame(input, it.input); assertSame(host, it.host); assertSame(ins, it.inputEdges); assertSame(outs, it.outputEdges); assertSame(fx, it.effects) }

    @Test fun createNodeTakesConfigEdgesControlsAndMode() {
        val c = ControlState()
        val n = node(mapOf("k" to Mode(true)), c)
        assertEquals(listOf("t"), n.targets); assertSame(c, n.controls); assertTrue(n.modeSupported)
    }

    @Test fun unsupportedOrUnknownModeIsNotSupported() {
        assertFalse(node(mapOf("k" to Mode(false))).modeSupported)
        assertFalse(node(mapOf("x" to Mode(true))).modeSupported)
    }

    @Test fun linkedOutputReachesProcessorWithFormatAndSpecs() {
        val f = ListenableResult(); val out = edge(9, false, f)
        link(edge(640, true), edge(320, true), out)
        assertTrue(out.linked); assertNull(proc.output)
        f.complete("surface")
        val o = proc.output
        assertEquals("surface", o.surface); assertEquals(35, o.format)
        check(o.primary, 640, target.primary, pIn); check(o.secondary, 320, target.secondary, sIn)
    }

    @Test fun sideNotLinkedToInputGetsNoFrameEdge() {
        link(edge(1, false), edge(1, true), edge(1, false, done()))
        assertNull(proc.output.primary.frameEdge); assertSame(sIn, proc.output.secondary.frameEdge)
    }

    @Test fun secondLinkIsRefusedAndFirstKept() {
        val out = edge(1, false, done())
        link(edge(1, true), edge(1, true), out)
        val first = proc.output
        val e = assertThrows(IllegalStateException::class.java) { link(edge(2, true), edge(2, true), out) }
        assertEquals("Consumer can only be linked once.", e.message)
        assertTrue(out.linked); assertSame(first, proc.output)
    }

    @Test fun failedSurfaceIsLoggedNotProcessed() {
        val f = ListenableResult()
        link(edge(1, true), edge(1, true), edge(1, false, f))
        f.completeExceptionally(RuntimeException("gone"))
        assertNull(proc.output)
        assertTrue(ShadowLog.getLogs().any { it.throwable?.message == "gone" })
    }

    @Test fun buildNeedsAllFiveSlots() {
        val t = SecureTask(0); val s = OutputSurface(done()); val d = DynamicRangeInfo()
        t.owner = s; t.state = listOf(1); t.flag = 1; t.channel = 2; t.buffer = d
        val o = t.build()!!
        assertSame(s, o.surface); assertSame(t.state, o.sharedSurfaces); assertEquals(1, o.mirrorMode)
        assertEquals(2, o.surfaceGroupId); assertSame(d, o.dynamicRange)
        t.owner = null; t.flag = null
        assertNull(t.build())
        assertTrue(ShadowLog.getLogs().any { it.msg == "Missing required properties: surface mirrorMode" })
    }

    @Test fun displayRotationMapsToOrientation() {
        val t = SecureTask(Robolectric.buildActivity(OnDisplay::class.java).setup().get())
        val display = ShadowDisplay.getDefaultDisplay()
        assertEquals(display.displayId, t.getDisplay().displayId)
        mapOf(Surface.ROTATION_0 to PORTRAIT_UP, Surface.ROTATION_90 to LANDSCAPE_LEFT,
            Surface.ROTATION_180 to PORTRAIT_DOWN, Surface.ROTATION_270 to LANDSCAPE_RIGHT).forEach { (r, o) ->
            Shadows.shadowOf(display).setRotation(r); assertEquals(o, t.getDisplayRotation())
        }
    }
}

/** The host's activity context is not display-bound; this one is, as on a device. */
class OnDisplay : Activity() {
    override fun attachBaseContext(base: Context) = super.attachBaseContext(base.createDisplayContext(ShadowDisplay.getDefaultDisplay()))
}
