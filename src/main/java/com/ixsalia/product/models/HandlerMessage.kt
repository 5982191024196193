/*
 * Immutable message with a code, an optional payload and a type defaulting to -1; equals and
 * hashCode both cover all three fields.
 */
package com.ixsalia.product.models

class HandlerMessage(
  val what: Int,
  val obj: Any?,
  val type: Int = -1
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HandlerMessage) return false

    if (what != other.what) return false
    if (obj != other.obj) return false
    if (type != other.type) return false

    return true
  }

  override fun hashCode(): Int {
    var result = what
    // A null payload contributes 0, so two messages with null payloads and equal codes and types
    // hash alike.
    result = 31 * result + (obj?.hashCode() ?: 0)
    result = 31 * result + type
    return result
  }

  override fun toString(): String {
    return "Message(what=$what, obj=$obj, type=$type)"
  }


}
