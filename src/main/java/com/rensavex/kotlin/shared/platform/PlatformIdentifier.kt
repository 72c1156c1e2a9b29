package com.rensavex.kotlin.shared.platform

import com.rensavex.kotlin.internal.ContextProvider

object PlatformIdentifier {
  // Set only from tests; takes precedence over the context's package name.
  private var testPackageName: String? = null

  internal fun initForTest(packageName: String) {
    testPackageName = packageName
  }

  /**
   * Null when no test name is set and the context provider has no context yet.
   */
  val appIdentifier: String?
    get() =
      testPackageName
        ?: ContextProvider.contextOrNull?.packageName
}
