package com.dorteren.smartinsta.Model

/** One category of a platform: the whole category and the name shown for it. */
data class ServiceModel(val category: String, val name: String)
