package com.ellavex.plus.Movies

import com.ellavex.plus.clases.O_Pelicula_Servidor

class ReproductorWebviewConsultarserversPeliculaComparator(
    private val listaServidoresd: List<String>,
    private val listaServidoresv: List<String>,
    private val listaServidoresf: List<String>,
    private val listaServidoresw: List<String>
) : Comparator<O_Pelicula_Servidor> {

    /**
     * The lists rank d, v, f, w, and the first list holding either name decides. Example: o1 only
     * in v, o2 only in f gives -1, because v is checked first. Names in no list compare as 0.
     */
    override fun compare(o1: O_Pelicula_Servidor, o2: O_Pelicula_Servidor): Int {
        // Las listas se revisan por orden de prioridad; solo se pasa a la siguiente
        // si ninguno de los dos servidores aparece en la actual.
        var esServidorDeseadoO1 = listaServidoresd.contains(o1.nombre)
        var esServidorDeseadoO2 = listaServidoresd.contains(o2.nombre)
        if (!esServidorDeseadoO1 && !esServidorDeseadoO2) {
            esServidorDeseadoO1 = listaServidoresv.contains(o1.nombre)
            esServidorDeseadoO2 = listaServidoresv.contains(o2.nombre)
        }
        if (!esServidorDeseadoO1 && !esServidorDeseadoO2) {
            esServidorDeseadoO1 = listaServidoresf.contains(o1.nombre)
            esServidorDeseadoO2 = listaServidoresf.contains(o2.nombre)
        }
        if (!esServidorDeseadoO1 && !esServidorDeseadoO2) {
            esServidorDeseadoO1 = listaServidoresw.contains(o1.nombre)
            esServidorDeseadoO2 = listaServidoresw.contains(o2.nombre)
        }

        // Retorna:
        // -1 si o1 está en la lista de servidores revisada y o2 no, lo que lo coloca al principio.
        // 1 si o2 está en la lista de servidores revisada y o1 no.
        // 0 si ambos son iguales respecto a la pertenencia a la lista de servidores.
        return when {
            esServidorDeseadoO1 && !esServidorDeseadoO2 -> -1 // Prioriza o1 en la lista ordenada.
            !esServidorDeseadoO1 && esServidorDeseadoO2 -> 1  // Prioriza o2 en la lista ordenada.
            else -> 0 // Empate: deja el orden entre ellos como está.
        }
    }
}
