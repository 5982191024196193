/*
 * An empty ViewModel, created by MainActivity through NewInstanceFactory, which relies on its
 * no-argument constructor.
 */
package com.ixsalia.kyanite.view.main

import androidx.lifecycle.ViewModel

class MainActivityViewModel:ViewModel()
