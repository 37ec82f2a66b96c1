// Stand-in for Minecraft 1.20.1 AttributeContainer (class_5131): no attributes are modelled.
package net.minecraft;

public class class_5131 {}
