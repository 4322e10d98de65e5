package fr.lorlerex.oceanotron.events;

/**
 * Published once the configuration was read again and the data sets indexed again.
 */
public class OceanotronReloadEvent extends OceanotronEvent {
}
