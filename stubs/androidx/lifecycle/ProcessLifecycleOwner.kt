// Stand-in for androidx.lifecycle.ProcessLifecycleOwner, whose real package is an AAR that Maven
// cannot put on a class path. It keeps its observers; the host reports that the process went to
// the background with moveToBackground(), which runs onStop of each DefaultLifecycleObserver.
package androidx.lifecycle

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    private val observers = java.util.concurrent.CopyOnWriteArrayList<LifecycleObserver>()
    private var state = Lifecycle.State.RESUMED

    override val lifecycle: Lifecycle =
        object : Lifecycle() {
            override fun addObserver(observer: LifecycleObserver) {
                observers.addIfAbsent(observer)
            }

            override fun removeObserver(observer: LifecycleObserver) {
                observers.remove(observer)
            }

            override val currentState: State
                get() = state
        }

    /** Called by the host when the process goes to the background. */
    fun moveToBackground() {
        state = Lifecycle.State.CREATED
        observers.filterIsInstance<DefaultLifecycleObserver>().forEach { it.onStop(this) }
    }

    companion object {
        private val instance = ProcessLifecycleOwner()

        @JvmStatic
        fun get(): ProcessLifecycleOwner = instance
    }
}
