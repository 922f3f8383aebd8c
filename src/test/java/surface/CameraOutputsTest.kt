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
    private val processor = DualProcessor()
    private val primaryInput = FrameEdge()
    private val secondaryInput = FrameEdge()
    /**
     * Links output edges to the two input frame edges and hands the result to the processor.
     */
    private val task = SecureTask(primaryInput, secondaryInput, processor)
    /**
     * Primary side: 4x3 crop, rotation 90, mirrored, format 35; secondary side: rotation 180, not
     * mirrored, format 256.
     */
    private val target = DualTarget(DualTarget.Side(Rect(0, 0, 4, 3), 90, true, 35), DualTarget.Side(Rect(1, 1, 2, 2), 180, false, 256))

    /**
     * A future that is already completed, by default with "s".
     */
    private fun done(value: Any? = "s") = ListenableResult().apply { complete(value) }
    /**
     * Square output edge of the given width, flagged as linked to its input or not, with its
     * surface arriving through the future.
     */
    private fun edge(width: Int, toInput: Boolean, surfaceFuture: ListenableResult = ListenableResult()) =
        OutputEdge(OutputEdge.Spec(Size(width, width)), toInput, OutputSurface(surfaceFuture))
    /**
     * The target and the output edge travel together as one map entry.
     */
    private fun link(primary: OutputEdge, secondary: OutputEdge, output: OutputEdge) =
        task.linkOutputEdge(primaryInput, secondaryInput, primary, secondary, AbstractMap.SimpleEntry(target, output))
    /**
     * Size comes from the edge, while crop, rotation and mirroring come from the target side.
     */
    private fun check(spec: OutputSpec, width: Int, side: DualTarget.Side, frameEdge: FrameEdge?) {
        assertEquals(Size(width, width), spec.size)
        assertSame(side.cropRect, spec.cropRect)
        assertSame(frameEdge, spec.frameEdge)
        assertEquals(side.rotation, spec.rotation)
        assertEquals(side.mirroring, spec.mirroring)
    }
    /**
     * Builds a node from config targets ["t"] and mode key "k", then checks that input, host,
     * edges and effects pass through by identity.
     */
    private fun node(modes: Map<*, *>, controls: ControlState? = null, input: SurfaceInput = SurfaceInput(),
        inputEdges: Map<*, *> = mapOf(1 to 2), outputEdges: Map<*, *> = mapOf(3 to 4), host: SessionHost = SessionHost(),
        effects: EffectSet = EffectSet()) =
        SecureTask(host, NodeConfig(listOf("t"), "k"), controls, ModeResolver(ModeResolver.Registry(modes)), effects)
            .createNode(input, inputEdges, outputEdges).also {
                assertSame(input, it.input)
                assertSame(host, it.host)
                assertSame(inputEdges, it.inputEdges)
                assertSame(outputEdges, it.outputEdges)
                assertSame(effects, it.effects)
            }

    @Test fun createNodeTakesConfigEdgesControlsAndMode() {
        val controls = ControlState()
        val created = node(mapOf("k" to Mode(true)), controls)
        assertEquals(listOf("t"), created.targets)
        assertSame(controls, created.controls)
        // The mode counts as supported when the registry maps the config key "k" to a supported
        // Mode.
        assertTrue(created.modeSupported)
    }

    @Test fun unsupportedOrUnknownModeIsNotSupported() {
        assertFalse(node(mapOf("k" to Mode(false))).modeSupported)
        // A mode registered under another key counts as unsupported too.
        assertFalse(node(mapOf("x" to Mode(true))).modeSupported)
    }

    @Test fun linkedOutputReachesProcessorWithFormatAndSpecs() {
        val surfaceFuture = ListenableResult()
        val output = edge(9, false, surfaceFuture)
        link(edge(640, true), edge(320, true), output)
        // Linking marks the output at once, but nothing reaches the processor until the surface
        // future completes.
        assertTrue(output.linked)
        assertNull(processor.output)
        surfaceFuture.complete("surface")
        val delivered = processor.output
        assertEquals("surface", delivered.surface)
        // The delivered format is the primary side's 35.
        assertEquals(35, delivered.format)
        check(delivered.primary, 640, target.primary, primaryInput)
        check(delivered.secondary, 320, target.secondary, secondaryInput)
    }

    @Test fun sideNotLinkedToInputGetsNoFrameEdge() {
        link(edge(1, false), edge(1, true), edge(1, false, done()))
        // A side whose edge is not linked to its input gets no frame edge in its spec.
        assertNull(processor.output.primary.frameEdge)
        assertSame(secondaryInput, processor.output.secondary.frameEdge)
    }

    @Test fun secondLinkIsRefusedAndFirstKept() {
        val output = edge(1, false, done())
        link(edge(1, true), edge(1, true), output)
        val first = processor.output
        // A second link of the same output throws and leaves the first delivery in place.
        val error = assertThrows(IllegalStateException::class.java) { link(edge(2, true), edge(2, true), output) }
        assertEquals("Consumer can only be linked once.", error.message)
        assertTrue(output.linked)
        assertSame(first, processor.output)
    }

    @Test fun failedSurfaceIsLoggedNotProcessed() {
        val surfaceFuture = ListenableResult()
        link(edge(1, true), edge(1, true), edge(1, false, surfaceFuture))
        surfaceFuture.completeExceptionally(RuntimeException("gone"))
        // A failed surface is logged with its throwable and never reaches the processor.
        assertNull(processor.output)
        assertTrue(ShadowLog.getLogs().any { it.throwable?.message == "gone" })
    }

    @Test fun buildNeedsAllFiveSlots() {
        // Here SecureTask acts as a builder: owner is the surface, state the shared surfaces, flag
        // the mirror mode, channel the surface group id, buffer the dynamic range.
        val settings = SecureTask(0)
        val surface = OutputSurface(done())
        val dynamicRange = DynamicRangeInfo()
        settings.owner = surface
        settings.state = listOf(1)
        settings.flag = 1
        settings.channel = 2
        settings.buffer = dynamicRange
        val built = settings.build()!!
        assertSame(surface, built.surface)
        assertSame(settings.state, built.sharedSurfaces)
        assertEquals(1, built.mirrorMode)
        assertEquals(2, built.surfaceGroupId)
        assertSame(dynamicRange, built.dynamicRange)
        settings.owner = null
        settings.flag = null
        // With owner and flag cleared, build returns null and logs both missing names in slot
        // order, separated by a space.
        assertNull(settings.build())
        assertTrue(ShadowLog.getLogs().any { it.msg == "Missing required properties: surface mirrorMode" })
    }

    @Test fun displayRotationMapsToOrientation() {
        // Built from an activity bound to the default display, so rotating that display is visible
        // here.
        val rotations = SecureTask(Robolectric.buildActivity(OnDisplay::class.java).setup().get())
        val display = ShadowDisplay.getDefaultDisplay()
        assertEquals(display.displayId, rotations.getDisplay().displayId)
        mapOf(Surface.ROTATION_0 to PORTRAIT_UP, Surface.ROTATION_90 to LANDSCAPE_LEFT,
            Surface.ROTATION_180 to PORTRAIT_DOWN, Surface.ROTATION_270 to LANDSCAPE_RIGHT).forEach { (rotation, orientation) ->
            Shadows.shadowOf(display).setRotation(rotation)
            assertEquals(orientation, rotations.getDisplayRotation())
        }
    }
}

/** The host's activity context is not display-bound; this one is, as on a device. */
class OnDisplay : Activity() {
    /**
     * Binds the activity to the default display that the test rotates through ShadowDisplay.
     */
    override fun attachBaseContext(base: Context) = super.attachBaseContext(base.createDisplayContext(ShadowDisplay.getDefaultDisplay()))
}
