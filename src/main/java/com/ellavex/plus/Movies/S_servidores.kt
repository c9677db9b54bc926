/*
 * Declares only the nested Servidor class; neither class has members.
 */
package com.ellavex.plus.Movies

/**
 * Servers as VideoPlayerMovieCallback hands them to Video_Player_Movie.handleResult.
 */
class S_servidores {
    class Servidor
}
