/*
 * Supplies the DataSource that AppComponentImpl builds every presenter on.
 */
package com.dormelix.midimusic.di.component;

import com.dormelix.midimusic.repository.DataSource;

public
interface AppDependencies {
    DataSource getDataRepository();
}
