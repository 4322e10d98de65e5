package fr.lorlerex.oceanotron.events;

/**
 * An event of the server, published through the event bus.
 */
public class OceanotronEvent {
}
