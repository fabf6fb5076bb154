/*
 * Contract for a report component; XYReport passes it only non-null maps.
 */
package com.dormefen.integratesdk.integratelibrary.component.base;

import java.util.Map;

public interface IReport {

    public void report(Map<String, String> info);
}
