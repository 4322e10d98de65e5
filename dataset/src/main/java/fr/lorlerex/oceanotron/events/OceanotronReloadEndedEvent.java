package fr.lorlerex.oceanotron.events;

/**
 * Published when an indexation of the data sets has ended.
 */
public class OceanotronReloadEndedEvent extends OceanotronEvent {
}
