package app.imageload

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.opensource.svgaplayer.SVGAImageView
import com.welbefen.svgaplayer.fetch.Fetcher
import com.welbefen.svgaplayer.memory.MemoryCache
import com.welbefen.svgaplayer.request.CachePolicy
import com.welbefen.svgaplayer.size.OriginalSize
import com.welbefen.svgaplayer.size.Precision
import com.welbefen.svgaplayer.transform.Transformation2
import com.welbefen.svgaplayer.util.lifecycle
import com.welbefen.svgaplayer.util.orEmptyHeaders
import com.welbefen.svgaplayer.util.orEmptyParameters
import app.decode.ImageDecoder
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.Headers
import size.DisplaySizeResolver
import size.SizeResolver
import size.ViewSizeResolver
import target.ImageViewTarget
import target.Target
import target.ViewTarget

/**
 * An immutable value that represents an image request.
 */
data class SvgaRequest private constructor(
    /** The [Context] used to execute this request. */
    val context: Context,

    /** The media being loaded. */
    val data: Any,

    /** The [target] that should receive this request's result. */
    val target: Target?,

    /** A listener for this request. */
    val listener: Listener?,

    /** An explicit value to use when caching the result in the memory cache. */
    val memoryCacheKey: MemoryCache.Key?,


    /** Explicitly chosen [Fetcher] and [Class] that can handle this request's data. */
    val fetcher: Pair<Fetcher<*>, Class<*>>?,


    /** Explicitly chosen [ImageDecoder] that can decode this request's data. */
    val decoder: ImageDecoder?,

    /** Not set by [Builder]; always null for built requests. */
    val dynamicEntityBuilder: Transformation2?,

    /** The headers used during image requests. */
    val headers: Headers,

    /** A map of custom parameters associated with this request. */
    val parameters: RequestParameters,

    /** The lifecycle used to determine when to start executing this request. */
    val lifecycle: Lifecycle,

    /** The [SizeResolver] used to determine the size of the image. */
    val sizeResolver: SizeResolver,

    /** The [CoroutineDispatcher] to run background work on. */
    val dispatcher: CoroutineDispatcher,

    /** How the image's original size is compared against the size resolved by [sizeResolver]. */
    val precision: Precision,

    /** Can this request use [Bitmap.Config.HARDWARE] bitmaps. */
    val allowHardware: Boolean,

    /** How to read/write from the memory cache. */
    val memoryCachePolicy: CachePolicy,

    /** How to read/write from the disk cache. */
    val diskCachePolicy: CachePolicy,

    /** Whether or not to fetch the image from the network. */
    val networkCachePolicy: CachePolicy,

    /** The request options that were explicitly set on the [Builder]. */
    val defined: DefinedRequestOptions,

    /** The default options for this request. */
    val defaults: ImageRequestOptions,
) {
    /**
     * Passing a different context than this request's keeps only explicitly set options; the
     * inferred lifecycle and size resolver are then resolved again when the new builder is built.
     */
    fun newBuilder(context: Context = this.context): Builder = Builder(this, context)

    // The dynamic entity builder is not part of the text form.
    override fun toString(): String =
        "SVGARequest(context=$context, data=$data, target=$target, listener=$listener, " +
            "memoryCacheKey=$memoryCacheKey, fetcher=$fetcher, decoder=$decoder, headers=$headers, " +
            "parameters=$parameters, lifecycle=$lifecycle, sizeResolver=$sizeResolver, " +
            "dispatcher=$dispatcher, precision=$precision, allowHardware=$allowHardware, " +
            "memoryCachePolicy=$memoryCachePolicy, diskCachePolicy=$diskCachePolicy, " +
            "networkCachePolicy=$networkCachePolicy, defined=$defined, defaults=$defaults)"

    /** A listener for observing the lifecycle of an image request. */
    interface Listener {

        /** Called when the request starts. */
        fun onStart(request: SvgaRequest) {}

        /** Called if the request is cancelled. */
        fun onCancel(request: SvgaRequest) {}

        /** Called if an error occurs while executing the request. */
        fun onError(request: SvgaRequest, throwable: Throwable) {}

        /**
         * Called if the request completes successfully.
         * @param metadata Additional information about the image result.
         */
        fun onSuccess(request: SvgaRequest, metadata: ImageResult.Metadata) {}
    }

    /** A builder for creating new instances of [SvgaRequest]. */
    class Builder {
        /** The [Context] used to execute this request. */
        private val context: Context
        /**
         * Fallback for any option left null when build is called; replaced wholesale by the
         * defaults function.
         */
        private var defaults: ImageRequestOptions
        /**
         * Null is allowed here; build substitutes NullRequestData so a built request's data is
         * never null.
         */
        private var data: Any? = null
        private var target: Target? = null
        private var listener: Listener?
        private var memoryCacheKey: MemoryCache.Key?
        // Explicitly chosen [Fetcher] and [Class] that can handle this request's data.
        private var fetcher: Pair<Fetcher<*>, Class<*>>?
        // Explicitly chosen [ImageDecoder] that can decode this request's data.
        private var decoder: ImageDecoder?
        private var headersBuilder: Headers.Builder?
        private var parameters: RequestParameters.Builder?
        private var lifecycle: Lifecycle?
        private var sizeResolver: SizeResolver?
        private var dispatcher: CoroutineDispatcher?
        private var precision: Precision?
        private var allowHardware: Boolean?
        private var memoryCachePolicy: CachePolicy?
        private var diskCachePolicy: CachePolicy?
        private var networkCachePolicy: CachePolicy?

        // Used to determine what cacheable values should be reused when 'newBuilder' is called.
        private var defaultLifecycle: Lifecycle?
        private var defaultSizeResolver: SizeResolver?

        /** Create a new [SvgaRequest.Builder] using the default options. */
        constructor(context: Context) {
            // Every optional value starts null so build falls back to defaults, or infers
            // lifecycle and size resolver from the target and context.
            this.context = context
            this.defaults = ImageRequestOptions.DEFAULT
            this.data = null
            this.target = null
            this.listener = null
            this.memoryCacheKey = null
            this.fetcher = null
            this.decoder = null
            this.headersBuilder = null
            this.parameters = null
            this.lifecycle = null
            this.sizeResolver = null
            this.dispatcher = null
            this.precision = null
            this.allowHardware = null
            this.memoryCachePolicy = null
            this.diskCachePolicy = null
            this.networkCachePolicy = null
            this.defaultLifecycle = null
            this.defaultSizeResolver = null
        }

        /** Create a new [SvgaRequest.Builder] from the given [SvgaRequest] and [Context]. */
        constructor(request: SvgaRequest, context: Context) {
            this.context = context
            this.defaults = request.defaults
            this.data = request.data
            this.target = request.target
            this.listener = request.listener
            this.memoryCacheKey = request.memoryCacheKey
            this.fetcher = request.fetcher
            this.decoder = request.decoder
            // The value is read but not carried over, so a rebuilt request always has a null
            // dynamicEntityBuilder.
            request.dynamicEntityBuilder
            // Edits go to a new builder, so changing headers here leaves the source request's
            // headers as they were.
            this.headersBuilder = request.headers.newBuilder()
            this.parameters = request.parameters.toBuilder()
            // Only options the caller set explicitly are copied, not resolved values, so new
            // defaults on this builder still apply to everything else.
            this.lifecycle = request.defined.lifecycle
            this.sizeResolver = request.defined.sizeResolver
            this.dispatcher = request.defined.dispatcher
            this.precision = request.defined.precision
            this.allowHardware = request.defined.allowHardware
            this.memoryCachePolicy = request.defined.memoryCachePolicy
            this.diskCachePolicy = request.defined.diskCachePolicy
            this.networkCachePolicy = request.defined.networkCachePolicy
            // Collect this request's cacheable values if the same context is provided.
            // This allows the old values to be reused if any automatically inferred values are null.
            if (request.context === context) {
                // Reference identity, not equality: inferred values are reused only for the very
                // same Context instance, since another context may have another lifecycle or
                // display.
                this.defaultLifecycle = request.lifecycle
                this.defaultSizeResolver = request.sizeResolver
            } else {
                this.defaultLifecycle = null
                this.defaultSizeResolver = null
            }
        }


        /**
         * Lifecycle and size resolver resolve in order: explicit value, then the value reused from
         * the source request, then one inferred from target and context. For example, after
         * newBuilder on the same context with no target change, the old resolver is reused
         * without re-inferring.
         */
        fun build(): SvgaRequest {
            return SvgaRequest(
                context = context,
                data = data ?: NullRequestData,
                target = target,
                listener = listener,
                memoryCacheKey = memoryCacheKey,
                fetcher = fetcher,
                decoder = decoder,
                dynamicEntityBuilder = null,
                headers = headersBuilder?.build().orEmptyHeaders(),
                parameters = parameters?.build().orEmptyParameters(),
                lifecycle = this.lifecycle ?: defaultLifecycle ?: resolveLifecycle(),
                sizeResolver = sizeResolver ?: defaultSizeResolver ?: resolveSizeResolver(),
                dispatcher = dispatcher ?: defaults.dispatcher,
                precision = precision ?: defaults.precision,
                allowHardware = allowHardware ?: defaults.allowHardware,
                memoryCachePolicy = memoryCachePolicy ?: defaults.memoryCachePolicy,
                diskCachePolicy = diskCachePolicy ?: defaults.diskCachePolicy,
                networkCachePolicy = networkCachePolicy ?: defaults.networkCachePolicy,
                defined = DefinedRequestOptions(
                    this.lifecycle,
                    sizeResolver,
                    dispatcher,
                    precision,
                    allowHardware,
                    memoryCachePolicy,
                    diskCachePolicy,
                    networkCachePolicy
                ),
                defaults = defaults,
            )
        }

        fun data(data: Any?) = apply {
            this.data = data
        }

        /**
         * Takes effect only at build time; explicitly set options still win over these defaults.
         */
        fun defaults(defaults: ImageRequestOptions) = apply {
            this.defaults = defaults
            onDefaultsSet()
        }

        private fun onDefaultsSet() {

        }

        /**
         * The reusable lifecycle and size resolver were inferred from the previous target's view,
         * so they must not survive a target change.
         */
        private fun clearDefaultLifecycles() {
            defaultLifecycle = null
            defaultSizeResolver = null
        }

        private fun resolveLifecycle(): Lifecycle {

            // A view's own context is preferred because it may belong to a different lifecycle
            // owner than the builder's context; a null target falls through to the builder
            // context.
            val c = target.let {
                if (it is ViewTarget<*>) {
                    it.view.context
                } else {
                    context
                }
            }
            // GlobalLifecycle is used when the context yields no lifecycle.
            return c.lifecycle ?: GlobalLifecycle
        }

        private fun resolveSizeResolver(): SizeResolver {
            // Local copy lets the mutable property be smart-cast in the checks below.
            val target = target
            if (target is ImageViewTarget) {
                val scaleType = target.view.scaleType
                // CENTER and MATRIX do not scale the image to fit the view, so it is loaded at its
                // original size.
                if (scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX) {
                    return SizeResolver.create(OriginalSize)
                }
            }
            if (target is ViewTarget<*>) {
                val view = target.view
                // Any other view target resolves size from its view.
                return ViewSizeResolver.create(view)

            }
            // Without a view to measure, the size comes from the display.
            return DisplaySizeResolver(context)
        }

        fun imageView(imageView: SVGAImageView): Builder {
            // Goes through target so the reused lifecycle and size resolver are cleared as well.
            return target(ImageViewTarget(imageView))
        }

        fun target(target: Target?) = apply {
            this.target = target
            // Must run on every target change, including setting null.
            clearDefaultLifecycles()
        }
    }
}
