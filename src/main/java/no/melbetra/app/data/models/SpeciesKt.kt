/*
 * Checks structural equality of two Species by walking down through Properties, Factors,
 * Measurement and Variables, with one companion-level isEqual for each level. Every level first
 * returns true for the same reference, then rejects a null on one side or differing runtime
 * classes. It then compares plain fields with == and hands each nested object to the next level's
 * helper, so a difference at any depth makes the whole result false.
 */
package no.melbetra.app.data.models

fun Species.Companion.isEqual(species1: Species?, species2: Species?): Boolean {
    // Two null arguments count as equal, because null === null is true.
    if (species1 === species2) return true
    // Only the fields named here count; image and the localized texts are compared by their own
    // isEqual helpers instead of ==.
    return (species1 != null
            && species2 != null
            && species1::class.java == species2::class.java
            && Image.isEqual(species1.image, species2.image)
            && species1.latinName == species2.latinName
            && LocalizedLanguage.isEqual(species1.localizedName, species2.localizedName)
            && LocalizedLanguage.isEqual(species1.localizedDescription, species2.localizedDescription)
            && LocalizedLanguage.isEqual(species1.localizedIngress, species2.localizedIngress)
            && Species.Properties.isEqual(species1.properties, species2.properties)
            )
}



private fun Species.Properties.Companion.isEqual(p1: Species.Properties?, p2: Species.Properties?): Boolean {
    if (p1 === p2) return true
    return (p1 != null
            && p2 != null
            && p1::class.java == p2::class.java
            && p1.depth == p2.depth
            && p1.color == p2.color
            && Species.Measurement.isEqual(p1.measurement, p2.measurement)
            && Species.Properties.Factors.isEqual(p1.factors, p2.factors)
            && p1.premium == p2.premium
            && p1.area == p2.area
            )
}

private fun Species.Properties.Factors.Companion.isEqual(f1: Species.Properties.Factors?, f2: Species.Properties.Factors?): Boolean {
    if (f1 === f2) return true
    // Slim, medium and thick must all match; this is the deepest level under Properties.
    return (f1 != null
            && f2 != null
            && f1::class.java == f2::class.java
            && f1.slim == f2.slim
            && f1.medium == f2.medium
            && f1.thick == f2.thick
            )
}





/**
 * A mismatch in length, weight or the nested Variables fails every enclosing comparison up to
 * Species.
 */
private fun Species.Measurement.Companion.isEqual(m1: Species.Measurement?, m2: Species.Measurement?): Boolean {
    if (m1 === m2) return true
    return (m1 != null
            && m2 != null
            && m1::class.java == m2::class.java
            && m1.length == m2.length
            && m1.weight == m2.weight
            && Species.Variables.isEqual(m1.variables, m2.variables)
            )
}



private fun Species.Variables.Companion.isEqual(v1: Species.Variables?, v2: Species.Variables?): Boolean {
    if (v1 === v2) return true
    return (v1 != null
            && v2 != null
            && v1::class.java == v2::class.java
            && v1.a == v2.a
            && v1.b == v2.b
            )
}
